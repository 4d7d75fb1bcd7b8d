// Stand-in for Tapjoy's TJActionRequest (a purchase or reward request raised by placement content); the app only
// names the type, and this stand-in raises none.
package com.tapjoy;

public class TJActionRequest {
}
