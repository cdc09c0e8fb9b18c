package com.dorrelix.video.free.bean;

import java.io.Serializable;

/**
 * One episode or download link: its label and its address.
 */
public class Source implements Serializable {
    public String link;
    public String name;
}
