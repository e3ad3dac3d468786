package com.philips.philipscomponentcloud.models;

/**
 * Record type of DownloadFixturesListener; nothing fills it.
 */
public class FixturesParserData {
}
