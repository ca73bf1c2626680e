package com.dorrorel.gcp.mvp.base;

/**
 * The view type of presenters whose screen needs no callbacks of its own: the presenter only keeps
 * state or sends requests for it.
 */
public interface BaseInteractor {
}
