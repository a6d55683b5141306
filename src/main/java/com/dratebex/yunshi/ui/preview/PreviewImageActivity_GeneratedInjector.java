/*
 * Declares one method that injects dependencies into a given PreviewImageActivity.
 */
package com.dratebex.yunshi.ui.preview;

public interface PreviewImageActivity_GeneratedInjector {
  void injectPreviewImageActivity(PreviewImageActivity activity);
}
