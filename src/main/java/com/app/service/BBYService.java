package com.app.service;

/**
 * Concrete service class; all behaviour comes from AppService.
 */
public class BBYService extends AppService {

    public BBYService() {
        super();
    }

}
