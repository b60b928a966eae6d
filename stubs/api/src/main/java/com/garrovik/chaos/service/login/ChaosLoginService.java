/*
 * Stand-in for outside code: the Dubbo API of the chaos service, which no registry serves.
 * Only the members that train calls.
 */
package com.garrovik.chaos.service.login;

import com.garrovik.chaos.model.req.user.TrainRegisterReq;
import com.garrovik.chaos.model.user.ChaosUserDTO;

public interface ChaosLoginService {

    ChaosUserDTO registerByTrain(TrainRegisterReq req);
}
