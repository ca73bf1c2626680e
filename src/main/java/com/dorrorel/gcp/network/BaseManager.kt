/*
 * Empty open base class that RetrofitManager extends; it adds no behaviour.
 */
package com.dorrorel.gcp.network

open class BaseManager
