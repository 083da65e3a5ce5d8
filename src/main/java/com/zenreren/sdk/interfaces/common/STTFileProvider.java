package com.zenreren.sdk.interfaces.common;

import androidx.core.content.FileProvider;

/** The SDK's FileProvider (authority {@code <package>.stt.fileprovider}) for installing downloaded APKs. */
public class STTFileProvider extends FileProvider {
}
