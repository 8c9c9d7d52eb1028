package com.evdedex.infra;

/** The public name of {@link TaskCallback} (the app implements it; SDK code passes it where a TaskCallback is taken). */
public interface ICallback<T, E> extends TaskCallback<T, E> {
}
