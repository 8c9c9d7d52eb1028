package com.evdedex.infra.utils;

/** File helper handed to a file upload request (UriFileRequest keeps it; no member is called yet). */
public class FileUtils {
}
