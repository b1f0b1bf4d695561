/*
 * Status response whose payload is a single string, with getter and setter.
 */
package com.ellano.gamesaggregator.beans;

public class LogoutInfo extends StatusInfo {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
