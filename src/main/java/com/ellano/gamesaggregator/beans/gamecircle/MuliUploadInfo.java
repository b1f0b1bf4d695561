package com.ellano.gamesaggregator.beans.gamecircle;

import com.ellano.gamesaggregator.beans.StatusInfo;

/** Reply of Circle.UploadImg (multipart upload of a post's pictures): status only. */
public class MuliUploadInfo extends StatusInfo {
}
