/*
 * Empty base type for entity classes, adding nothing to GsonBaseProtocol.
 */
package com.ws.hb.entity.base;

import com.base.library.net.GsonBaseProtocol;

public class BaseModel extends GsonBaseProtocol {

}
