/*
 * Stand-in for the Arity expression library (org.javia.arity): the checked error that
 * Symbols.eval raises for any expression it cannot read or compute.
 */
package org.javia.arity;

public class SyntaxException extends Exception {

    public SyntaxException(String message) {
        super(message);
    }
}
