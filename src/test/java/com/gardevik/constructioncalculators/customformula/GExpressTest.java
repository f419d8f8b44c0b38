package com.gardevik.constructioncalculators.customformula;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The expression core of custom formulas: reading a typed line, naming its result, computing it. */
@RunWith(RobolectricTestRunner.class)
public class GExpressTest {

    /** A line without "=" gets the first letter no parameter uses yet as its result. */
    @Test
    public void testFillResult() throws Exception {
        GParamsContainer container = new GParamsContainer();
        GExpress first = express(container, "a+b");
        first.fillResult();
        assertEquals("c", first.getKey());
        assertEquals("a+b", first.getValue());
        GExpress second = express(container, "c×2");
        second.fillResult();
        assertEquals("d", second.getKey());
        container.getParam("a").setValue("1.5");
        container.getParam("b").setValue("2");
        assertTrue(first.execute());
        assertTrue(second.execute());
        assertEquals(7.0, container.getValue("d"), 1e-9);   // (1.5+2)×2
    }

    /** Lines as typed in the editor, with their inputs, and the result worked out by hand. */
    @Test
    public void typedLinesComputeTheirResult() throws Exception {
        Object[][] cases = {
                // implicit multiplication after a number and after a bracket: 2×1.5+2×3
                {"y=2a+(b)c", new String[]{"a", "1.5", "b", "2", "c", "3"}, 9.0},
                // π next to a number and a name: 2×π×0.5
                {"y=2πr", new String[]{"r", "0.5"}, 3.141593},
                // a negative input is put in brackets: 2−(−3)
                {"y=a−b", new String[]{"a", "2", "b", "-3"}, 5.0},
                // brackets left open are closed: (1+(2))
                {"y=(a+(b", new String[]{"a", "1", "b", "2"}, 3.0},
                // the trigonometric functions work in degrees
                {"y=sin(a)", new String[]{"a", "30"}, 0.5},
                {"y=acos(a)", new String[]{"a", "0.5"}, 60.0},
                {"y=log(10,a)", new String[]{"a", "1000"}, 3.0},
                {"y=max(a,b)−min(a,b)", new String[]{"a", "4", "b", "9"}, 5.0},
                {"y=a^2", new String[]{"a", "-3"}, 9.0},
        };
        for (Object[] c : cases) {
            GParamsContainer container = new GParamsContainer();
            GExpress e = express(container, (String) c[0]);
            assertEquals(c[0].toString(), "y", e.getResult());
            String[] inputs = (String[]) c[1];
            for (int i = 0; i < inputs.length; i += 2) {
                assertTrue(c[0] + " uses " + inputs[i], e.getVariables().contains(inputs[i]));
                container.getParam(inputs[i]).setValue(inputs[i + 1]);
            }
            assertEquals(c[0].toString(), inputs.length / 2, e.getVariables().size());
            assertTrue(c[0].toString(), e.execute());
            assertEquals(c[0].toString(), (Double) c[2], container.getValue("y"), 1e-6);
        }
    }

    /** Division by zero gives no number: the line fails and its result stays empty. */
    @Test
    public void divisionByZeroLeavesTheResultEmpty() throws Exception {
        GParamsContainer container = new GParamsContainer();
        GExpress e = express(container, "y=a÷b");
        container.getParam("a").setValue("1");
        container.getParam("b").setValue("0");
        assertFalse(e.execute());
        assertNull(container.getValue("y"));
    }

    /** An if block runs its lines only when its condition holds (≥, ≤ and & as typed). */
    @Test
    public void conditionBlockRunsOnlyWhenItsConditionHolds() throws Exception {
        GParamsContainer container = new GParamsContainer();
        GBooleanExpress e = new GBooleanExpress();
        e.setParamsContainer(container);
        e.setExpressWithSeparator("if:a≥1&a≤2\n{\nb=2×a\n}");
        assertNull(e.testExpress());
        assertEquals("if:a≥1&a≤2", e.getKey());
        assertEquals("\n{\nb=2×a\n}", e.getValue());
        assertTrue(e.getResults().contains("b"));
        assertTrue(e.getVariables().contains("a") && !e.getVariables().contains("b"));

        container.getParam("a").setValue("1.5");
        assertTrue(e.execute());
        assertEquals(3.0, container.getValue("b"), 1e-9);

        container.getParam("b").setValue(null);
        container.getParam("a").setValue("2.5");
        assertTrue(e.execute());
        assertNull(container.getValue("b"));
    }

    private static GExpress express(GParamsContainer container, String line) {
        GExpress e = new GExpress();
        e.setParamsContainer(container);
        e.setExpressWithSeparator(line);
        return e;
    }
}
