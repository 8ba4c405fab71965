package com.sybevex.geeksay.Model;

/**
 * A lookup's outcome: status 1 when it answered, with its data; 0 otherwise.
 */
public class Result {
    private int status;
    private Object data;

    public Result(int status, Object data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }
}
