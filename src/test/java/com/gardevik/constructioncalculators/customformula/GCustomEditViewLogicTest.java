package com.gardevik.constructioncalculators.customformula;

import junit.framework.TestCase;

/**
 * JUnit 3 test case; public methods named test* run automatically.
 */
public class GCustomEditViewLogicTest extends TestCase {

    public void testGetLines() throws Exception {
    }

}
