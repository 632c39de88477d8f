/*
 * Declares no methods, so implementing this interface adds only a type.
 */
package com.alroza.musicvideoapp.callback;

public interface MarkerCallback {
}
