package eltabex;

/**
 * Translation lookup. No translations ship, so every text is shown as written.
 */
public class Intl {

   public static String intl(String text) {
      return text;
   }
}
