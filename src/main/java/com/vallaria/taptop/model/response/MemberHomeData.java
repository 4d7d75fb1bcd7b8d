/*
 * Groups five parts of one response payload into a single object: member profile, statistics, task
 * list, bind list and account. Each part is set and read on its own and none is created by
 * default, so every getter returns null until its setter runs.
 */
package com.vallaria.taptop.model.response;

import java.util.ArrayList;

public class MemberHomeData {

    private MemberInfo member ;
    private MemberStatisticsInfo statistics;
    /**
     * Both lists are stored and returned by reference, so changing the list obtained from getTasks
     * or getBinds changes this object's contents too.
     */
    private ArrayList<TasksItem> tasks;
    private ArrayList<DrawMoneyBindsItem>binds;
    private ProfitAccountInfo account;

    public ProfitAccountInfo getAccount() {
        return account;
    }

    public ArrayList<DrawMoneyBindsItem> getBinds() {
        return binds;
    }

    public MemberInfo getMember() {
        return member;
    }

    public MemberStatisticsInfo getStatistics() {
        return statistics;
    }

    public ArrayList<TasksItem> getTasks() {
        return tasks;
    }

    public void setAccount(ProfitAccountInfo account) {
        this.account = account;
    }

    public void setBinds(ArrayList<DrawMoneyBindsItem> binds) {
        this.binds = binds;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public void setStatistics(MemberStatisticsInfo statistics) {
        this.statistics = statistics;
    }

    public void setTasks(ArrayList<TasksItem> tasks) {
        this.tasks = tasks;
    }
}
