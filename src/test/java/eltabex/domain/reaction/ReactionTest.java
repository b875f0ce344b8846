/*
 * JUnit 3 test case whose single test method has an empty body.
 */
package eltabex.domain.reaction;

import junit.framework.TestCase;

public class ReactionTest extends TestCase {

	public void test_new() {
	}
}
