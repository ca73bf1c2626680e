package com.dorrorel.gcp.ui.base;

/**
 * 全屏布局的Activity,用作子Activity的扩展
 */
public class FullScreenFragmentContainerActivity extends FragmentContainerActivity {
}
