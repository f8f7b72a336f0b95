/*
 * Endpoint paths appended to the host and matched by the mock source.
 */
package com.github.calroto.lib.data;

public interface RequestApI {

    String API_GET_ADS = "/api/v1/get_ads";

    String API_GET_AD = "/api/v1/get_ad";
}
