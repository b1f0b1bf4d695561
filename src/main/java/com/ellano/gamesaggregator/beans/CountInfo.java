package com.ellano.gamesaggregator.beans;

/** Reply of Collection.AddCollection: status only. */
public class CountInfo extends StatusInfo {
}
