package com.gardevik.constructioncalculators.customformula;

import junit.framework.TestCase;

/**
 * JUnit 3 test case; public methods named test* run automatically.
 */
public class GExpressTest extends TestCase {

    public void testFillResult() throws Exception {
    }

}
