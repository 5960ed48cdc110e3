package com.belsatro.sdk.service.settings;

/**
 * Declares no members, so it holds no state and has no behavior.
 */
public class BelsatroImageSettings {
}
