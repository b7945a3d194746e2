package com.privilin.client.bean;

/**
 * The paging part of a list reply; nothing reads its fields.
 */
public class FsNewsPageInfo {
}
