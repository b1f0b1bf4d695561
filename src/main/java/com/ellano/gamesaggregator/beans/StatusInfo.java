package com.ellano.gamesaggregator.beans;

/**
 * The status part of every server reply: ret (200 ok, 400 bad parameter, 401 token, 406 sign)
 * and msg. Each response bean extends it with its own data.
 */
public class StatusInfo {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "StatusInfo{" +
                "ret=" + ret +
                ", msg='" + msg + '\'' +
                '}';
    }
}
