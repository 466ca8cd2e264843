/*
 * The three states a Resource can report for a request.
 */
package com.torvolia.catim.model;

public enum Status {
    SUCCESS, ERROR, LOADING
}
