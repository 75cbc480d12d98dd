// Stand-in for citypickerview CityBean: one city with its id and name.
package com.lljjcoder.bean;

public class CityBean {

    private String id;
    private String name;

    public CityBean() {
    }

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    @Override
    public String toString() {
        return name;
    }
}
