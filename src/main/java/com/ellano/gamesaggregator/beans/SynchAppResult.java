package com.ellano.gamesaggregator.beans;

/** Reply of Follow.SynchroFollow: status only. */
public class SynchAppResult extends StatusInfo {
}
