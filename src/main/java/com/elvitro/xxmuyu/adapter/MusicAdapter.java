package com.elvitro.xxmuyu.adapter;

/**
 * The music titles, one row each, with the selected one marked.
 */
public class MusicAdapter extends ToolAdapter {
}
