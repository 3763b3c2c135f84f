package com.garderen.cms.client.beans;

/**
  Stand-in for the sign-in service (not shipped in the war). Nothing here signs
  anybody in.
*/
public class CMS {

  /**
  @return false: no visitor is signed in
  */
  public boolean isConnected() {
    return false;
  }
}
