/*
 * A field-less type whose instances carry no data beyond their class.
 */
package com.dorrelix.video.free.bean;

public class LoadingBean {
}
