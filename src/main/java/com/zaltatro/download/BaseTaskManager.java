package com.zaltatro.download;

/**
 * Base of the task managers.
 */
public abstract class BaseTaskManager implements TaskManager
{
}
