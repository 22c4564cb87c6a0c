package com.pelvador.appui.baselib.utils;

import androidx.core.content.FileProvider;

/**
 * 自定义的FileProvider类
 */

public class PelvadorFileProvider extends FileProvider {

}
