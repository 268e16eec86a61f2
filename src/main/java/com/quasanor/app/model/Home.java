package com.quasanor.app.model;

/**
 * One tile of a grid: only its display name.
 */
public class Home {

    private String name;

    public Home(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
