/*
 * An empty type with no fields, so an instance carries nothing beyond its class.
 */
package com.dorrelix.video.free.bean;

public class AdBean {
}
