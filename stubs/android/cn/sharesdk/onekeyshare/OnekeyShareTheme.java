// Stands in for ShareSDK's OnekeyShareTheme (Android's share sheet has one look).
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme { CLASSIC }
