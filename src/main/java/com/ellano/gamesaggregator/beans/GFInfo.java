package com.ellano.gamesaggregator.beans;

/** Reply of Abouts.GetGfurl: status only (no caller reads more). */
public class GFInfo extends StatusInfo {
}
