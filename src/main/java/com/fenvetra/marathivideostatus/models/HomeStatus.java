package com.fenvetra.marathivideostatus.models;

import c.g.d.a.a_2;
import c.g.d.a.c_2;

import com.fenvetra.marathivideostatus.pojo.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Each of the four lists starts empty rather than null, so one that is never assigned reads as
 * zero items. The setters can still store null.
 */
public class HomeStatus {

    @a_2
    @c_2("allcat")
    public List<Category> category = new ArrayList<>();

    @a_2
    @c_2("allconfig")
    public List<AppConfig> allconfig = new ArrayList<>();

    @a_2
    @c_2("trendcatone")
    public List<StatusReadNew> trendcatone = new ArrayList<>();

    @a_2
    @c_2("trendcattwo")
    public List<StatusReadNew> trendcattwo = new ArrayList<>();

    public List<AppConfig> getAllconfig() {
        return this.allconfig;
    }

    public List<Category> getCategory() {
        return this.category;
    }

    public List<StatusReadNew> getTrendcatone() {
        return this.trendcatone;
    }

    public List<StatusReadNew> getTrendcattwo() {
        return this.trendcattwo;
    }

    public void setAllconfig(List<AppConfig> allconfig) {
        this.allconfig = allconfig;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public void setTrendcatone(List<StatusReadNew> trendcatone) {
        this.trendcatone = trendcatone;
    }

    public void setTrendcattwo(List<StatusReadNew> trendcattwo) {
        this.trendcattwo = trendcattwo;
    }
}
