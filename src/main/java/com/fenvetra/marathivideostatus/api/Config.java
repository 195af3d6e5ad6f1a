/*
 * Groups string constants for server and push endpoints, a project identifier and a message key.
 */
package com.fenvetra.marathivideostatus.api;

public interface Config {
    String SERVER_URL = "http://media.example/videostatus/";
    String APP_SERVER_URL = "http://push.example/app/testing.php?shareRegId=1";
    String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";
    String MESSAGE_KEY = "m";
}
