package com.evdedex.messaging.controller;

import com.evdedex.messaging.model.Connection;

/** Gives the connection state of one connection (brand). */
public interface ConnectionsController {
    Connection getConnection(String connectionId);
}
