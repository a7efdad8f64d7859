/*
 * Checked exception that carries the error text a Python operator returned.
 */
package com.torrerio.iobjects.process.ml.inference;

public class InferFailedException extends Exception{
    private String message;

    public InferFailedException(String message) {
        super(message);
        this.message = message;
    }
}
