/*
 * Stand-in for the Arity expression library (org.javia.arity): Symbols.eval takes the expressions
 * the calculator and the custom formulas send, has Translator turn them into a JavaScript
 * expression over the helper functions below, and lets Rhino (org.mozilla:rhino) compute it.
 */
package org.javia.arity;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptableObject;

public class Symbols {

    /**
     * Helpers the translated expressions call. Sums and differences far below the precision of
     * their left operand become 0 (so 1.1-1-.1 is 0), and sin, cos and tan give exact 0 (or
     * Infinity for tan) where the argument is a multiple of π, or of π/2 for cos, so that
     * sin(180°) shows 0.
     */
    private static final String HELPERS = ""
            + "function ulp(a) { a = Math.abs(a); return a === 0 ? 0 : Math.pow(2, Math.floor(Math.log2(a)) - 52); }\n"
            + "function add(a, b) { var r = a + b; return Math.abs(r) < ulp(a) * 1024 ? 0 : r; }\n"
            + "function sub(a, b) { var r = a - b; return Math.abs(r) < ulp(a) * 1024 ? 0 : r; }\n"
            + "function whole(x) { return x === Math.floor(x); }\n"
            + "function nearWhole(r) { return Math.abs(r - Math.round(r)) < 1e-12; }\n"
            + "function sin(x) { return nearWhole(x / Math.PI) ? 0 : Math.sin(x); }\n"
            + "function cos(x) { return nearWhole(x / Math.PI - 0.5) ? 0 : Math.cos(x); }\n"
            + "function tan(x) { return nearWhole(x / Math.PI) ? 0"
            + " : (nearWhole(x / Math.PI - 0.5) ? Infinity : Math.tan(x)); }\n"
            + "function logb(b, x) { return b === 10 ? Math.log10(x) : Math.log(x) / Math.log(b); }\n"
            // Lanczos approximation (g = 7, 9 terms) for the factorial of non-integers.
            + "function gamma(x) {\n"
            + "  if (x < 0.5) return Math.PI / (Math.sin(Math.PI * x) * gamma(1 - x));\n"
            + "  var c = [0.99999999999980993, 676.5203681218851, -1259.1392167224028,\n"
            + "    771.32342877765313, -176.61502916214059, 12.507343278686905,\n"
            + "    -0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7];\n"
            + "  x -= 1; var a = c[0], t = x + 7.5;\n"
            + "  for (var i = 1; i < 9; i++) a += c[i] / (x + i);\n"
            + "  return Math.sqrt(2 * Math.PI) * Math.pow(t, x + 0.5) * Math.exp(-t) * a;\n"
            + "}\n"
            + "function fact(x) {\n"
            + "  if (!whole(x)) return gamma(x + 1);\n"
            + "  if (x < 0) return NaN;\n"
            + "  if (x > 170) return Infinity;\n"
            + "  var r = 1; for (var i = 2; i <= x; i++) r *= i; return r;\n"
            + "}\n"
            + "function perm(n, k) {\n"
            + "  if (!(whole(n) && whole(k) && k >= 0 && k <= n)) return fact(n) / fact(n - k);\n"
            + "  var r = 1; for (var i = 0; i < k && isFinite(r); i++) r *= n - i; return r;\n"
            + "}\n"
            + "function comb(n, k) {\n"
            + "  if (!(whole(n) && whole(k) && k >= 0 && k <= n)) return perm(n, k) / fact(k);\n"
            + "  k = Math.min(k, n - k);\n"
            + "  var r = 1; for (var i = 1; i <= k && isFinite(r); i++) r = r * (n - k + i) / i;\n"
            + "  return Math.floor(r + 0.5);\n"
            + "}\n"
            + "function gcd(a, b) {\n"
            + "  a = Math.abs(a); b = Math.abs(b);\n"
            + "  if (!(whole(a) && whole(b) && isFinite(a) && isFinite(b))) return NaN;\n"
            + "  while (b > 0) { var t = a % b; a = b; b = t; } return a;\n"
            + "}\n";

    private static ScriptableObject helperScope;

    public Symbols() {
    }

    /**
     * Computes the expression. NaN and ±Infinity are returned as they are (1/0 gives Infinity,
     * sqrt(-1) NaN); anything that cannot be read, including free names such as an unreplaced
     * parameter, raises SyntaxException.
     */
    public double eval(String expression) throws SyntaxException {
        String script = new Translator(expression).translate();
        Context rhino = Context.enter();
        try {
            // Level -1 makes Rhino interpret rather than generate bytecode, which Android
            // cannot load.
            rhino.setOptimizationLevel(-1);
            rhino.setLanguageVersion(Context.VERSION_ES6);
            Object value = rhino.evaluateString(scope(rhino), script, "expression", 1, null);
            return Context.toNumber(value);
        } catch (RhinoException e) {
            throw new SyntaxException(e.getMessage());
        } finally {
            Context.exit();
        }
    }

    private static synchronized ScriptableObject scope(Context rhino) {
        if (helperScope == null) {
            ScriptableObject scope = rhino.initSafeStandardObjects();
            rhino.evaluateString(scope, HELPERS, "arity-helpers", 1, null);
            scope.sealObject();
            helperScope = scope;
        }
        return helperScope;
    }
}
