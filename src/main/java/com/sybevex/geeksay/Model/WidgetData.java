package com.sybevex.geeksay.Model;

/**
 * The widget's lines outside comment mode: 毒汤 fills data1, 一言 data1 and its source in data2,
 * 古诗 content, subject and author in data1 to data3.
 */
public class WidgetData {
    private int id;
    private String data1, data2, data3;

    public WidgetData() {
    }

    public WidgetData(String data1) {
        this.data1 = data1;
    }

    public WidgetData(String data1, String data2) {
        this.data1 = data1;
        this.data2 = data2;
    }

    public WidgetData(String data1, String data2, String data3) {
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
    }

    public WidgetData(int id, String data1, String data2, String data3) {
        this.id = id;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
    }

    public String getData1() {
        return data1;
    }

    public String getData2() {
        return data2;
    }

    public String getData3() {
        return data3;
    }
}
