/*
 * Stand-in for the Arity expression library (org.javia.arity): reads the expression syntax that
 * calculator/Logic and customformula/GExpress send and writes the same computation as a
 * JavaScript expression over Symbols' helper functions, for Rhino to compute.
 *
 * Priority, low to high: + - (also U+2212); * / # (mod), also × ÷, and a product without a sign
 * (2π, 2(3), )(, 2sin(x), 2√9); unary - +; ^ (right-associative); postfix ! and %; prefix √.
 * Numbers: 12, 1.5, .5, 5., a lone "." (0), 1.2E15, 1e-5, 1E−5. Names: π, pi, e, ∞, inf,
 * Infinity, NaN and the functions in call(). Anything else is a SyntaxException.
 */
package org.javia.arity;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses by recursive descent, with one method per priority level from sum down to primary; each
 * level calls the next tighter one for its operands and returns its part of the JavaScript string.
 * All levels advance the one shared position pos, and peek moves it past whitespace first.
 * translate fails if any text is left after the top-level sum, and every error reports the
 * position it stopped at together with the whole text.
 */
final class Translator {

    private static final char MINUS = '\u2212';
    private static final char TIMES = '\u00D7';
    private static final char DIVIDE = '\u00F7';
    private static final char PI = '\u03C0';
    private static final char ROOT = '\u221A';
    private static final char INFINITY = '\u221E';

    private final String text;
    private int pos;

    Translator(String text) {
        this.text = text == null ? "" : text;
    }

    String translate() throws SyntaxException {
        String script = sum();
        if (peek() != 0) {
            throw error("unexpected '" + text.charAt(pos) + "'");
        }
        return script;
    }

    private String sum() throws SyntaxException {
        String left = product();
        while (true) {
            char c = peek();
            if (c == '+') {
                pos++;
                left = "add(" + left + "," + product() + ")";
            } else if (c == '-' || c == MINUS) {
                pos++;
                left = "sub(" + left + "," + product() + ")";
            } else {
                return left;
            }
        }
    }

    private String product() throws SyntaxException {
        String left = signed();
        while (true) {
            char c = peek();
            if (c == '*' || c == TIMES) {
                pos++;
                left = "(" + left + "*" + signed() + ")";
            } else if (c == '/' || c == DIVIDE) {
                pos++;
                left = "(" + left + "/" + signed() + ")";
            } else if (c == '#') {
                pos++;
                left = "(" + left + "%" + signed() + ")";
            } else if (startsOperand(c)) {
                left = "(" + left + "*" + power() + ")";
            } else {
                return left;
            }
        }
    }

    private String signed() throws SyntaxException {
        char c = peek();
        if (c == '-' || c == MINUS) {
            pos++;
            return "(-" + signed() + ")";
        }
        if (c == '+') {
            pos++;
            return signed();
        }
        return power();
    }

    private String power() throws SyntaxException {
        String base = postfix();
        if (peek() == '^') {
            pos++;
            return "Math.pow(" + base + "," + signed() + ")";
        }
        return base;
    }

    private String postfix() throws SyntaxException {
        String operand = rooted();
        while (true) {
            char c = peek();
            if (c == '!') {
                pos++;
                operand = "fact(" + operand + ")";
            } else if (c == '%') {
                pos++;
                operand = "(" + operand + "/100)";
            } else {
                return operand;
            }
        }
    }

    private String rooted() throws SyntaxException {
        if (peek() == ROOT) {
            pos++;
            return "Math.sqrt(" + rooted() + ")";
        }
        return primary();
    }

    private String primary() throws SyntaxException {
        char c = peek();
        if (c == 0) {
            throw error("missing operand");
        }
        if (c == '(') {
            pos++;
            String inner = sum();
            expect(')');
            return "(" + inner + ")";
        }
        if (isDigit(c) || c == '.') {
            return number();
        }
        if (c == PI) {
            pos++;
            return "Math.PI";
        }
        if (c == INFINITY) {
            pos++;
            return "Infinity";
        }
        if (isLetter(c)) {
            return name();
        }
        throw error("unexpected '" + c + "'");
    }

    private String number() throws SyntaxException {
        int start = pos;
        while (pos < text.length() && isDigit(text.charAt(pos))) {
            pos++;
        }
        if (pos < text.length() && text.charAt(pos) == '.') {
            pos++;
            while (pos < text.length() && isDigit(text.charAt(pos))) {
                pos++;
            }
        }
        String mantissa = text.substring(start, pos);
        if (mantissa.equals(".")) {
            mantissa = "0";
        }
        String exponent = "";
        if (pos < text.length() && (text.charAt(pos) == 'e' || text.charAt(pos) == 'E')) {
            // An exponent only when digits follow; otherwise the e is the constant (2e = 2×e).
            int p = pos + 1;
            String sign = "";
            if (p < text.length() && (text.charAt(p) == '+' || text.charAt(p) == '-' || text.charAt(p) == MINUS)) {
                sign = text.charAt(p) == '+' ? "" : "-";
                p++;
            }
            int digits = p;
            while (p < text.length() && isDigit(text.charAt(p))) {
                p++;
            }
            if (p > digits) {
                exponent = "E" + sign + text.substring(digits, p);
                pos = p;
            }
        }
        if (pos < text.length() && text.charAt(pos) == '.') {
            throw error("second decimal point");
        }
        return Double.toString(Double.parseDouble(mantissa + exponent));
    }

    private String name() throws SyntaxException {
        int start = pos;
        while (pos < text.length() && isLetter(text.charAt(pos))) {
            pos++;
        }
        String name = text.substring(start, pos);
        if (peek() == '(' && isFunction(name)) {
            pos++;
            List<String> args = new ArrayList<String>();
            if (peek() != ')') {
                args.add(sum());
                while (peek() == ',') {
                    pos++;
                    args.add(sum());
                }
            }
            expect(')');
            return call(name, args);
        }
        switch (name) {
            case "pi":
                return "Math.PI";
            case "e":
                return "Math.E";
            case "inf":
            case "Infinity":
                return "Infinity";
            case "NaN":
                return "NaN";
            default:
                throw error("unknown name '" + name + "'");
        }
    }

    private static boolean isFunction(String name) {
        switch (name) {
            case "sin": case "cos": case "tan": case "asin": case "acos": case "atan":
            case "sinh": case "cosh": case "tanh": case "asinh": case "acosh": case "atanh":
            case "sqrt": case "cbrt": case "exp": case "ln": case "log":
            case "abs": case "floor": case "ceil": case "sign":
            case "min": case "max": case "gcd": case "mod": case "comb": case "perm":
                return true;
            default:
                return false;
        }
    }

    private String call(String name, List<String> args) throws SyntaxException {
        int count = args.size();
        switch (name) {
            case "sin":
            case "cos":
            case "tan":
                return unary(name, name, args);
            case "ln":
                return unary(name, "Math.log", args);
            case "log":
                if (count == 2) {
                    return "logb(" + args.get(0) + "," + args.get(1) + ")";
                }
                return unary(name, "Math.log10", args);
            case "min":
            case "max":
                if (count == 0) {
                    throw error(name + " needs an argument");
                }
                return "Math." + name + "(" + join(args) + ")";
            case "mod":
                binary(name, args);
                return "(" + args.get(0) + "%" + args.get(1) + ")";
            case "gcd":
            case "comb":
            case "perm":
                binary(name, args);
                return name + "(" + join(args) + ")";
            default:
                // asin acos atan, the hyperbolic functions, sqrt cbrt exp abs floor ceil sign
                return unary(name, "Math." + name, args);
        }
    }

    private String unary(String name, String function, List<String> args) throws SyntaxException {
        if (args.size() != 1) {
            throw error(name + " takes one argument");
        }
        return function + "(" + args.get(0) + ")";
    }

    private void binary(String name, List<String> args) throws SyntaxException {
        if (args.size() != 2) {
            throw error(name + " takes two arguments");
        }
    }

    private static String join(List<String> args) {
        StringBuilder joined = new StringBuilder();
        for (String arg : args) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(arg);
        }
        return joined.toString();
    }

    private void expect(char c) throws SyntaxException {
        if (peek() != c) {
            throw error("expected '" + c + "'");
        }
        pos++;
    }

    /** The next character after any whitespace, or 0 at the end. */
    private char peek() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
        return pos < text.length() ? text.charAt(pos) : 0;
    }

    private static boolean startsOperand(char c) {
        return isDigit(c) || isLetter(c) || c == '.' || c == '(' || c == PI || c == INFINITY || c == ROOT;
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    private static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private SyntaxException error(String message) {
        return new SyntaxException(message + " at " + pos + " in \"" + text + "\"");
    }
}
