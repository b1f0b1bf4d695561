package com.ellano.gamesaggregator.beans;

/** Reply of Tag.GetDownTag: status only (its list is read only by classes kept out of the build). */
public class DownTagInfo extends StatusInfo {
}
