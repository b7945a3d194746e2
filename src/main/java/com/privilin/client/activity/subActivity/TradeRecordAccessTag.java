package com.privilin.client.activity.subActivity;

// Empty class without members
class TradeRecordAccessTag {}
