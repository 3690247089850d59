package com.zallalin.aplication.template;

/** The base of the app's template screens. */
public class TemplateActivity extends BaseActivity {
}
