package com.mivavel.activity;

/**
 * 关于：与 DetailActivity 相同的说明页。
 */
public class AboutActivity extends DetailActivity {
}
