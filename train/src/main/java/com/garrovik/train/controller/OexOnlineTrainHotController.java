/*
 * Exposes the /onlineTrainHot endpoints for adding, deleting, listing and reordering hot entries,
 * delegating each to OexOnlineTrainService and returning the Result it builds unchanged.
 */
package com.garrovik.train.controller;

import com.entity.response.Result;
import com.garrovik.train.dto.req.ChangeOrderReq;
import com.garrovik.train.dto.req.OnlineTrainHotReq;
import com.garrovik.train.service.OexOnlineTrainService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/onlineTrainHot")
public class OexOnlineTrainHotController {

    @Autowired
    private OexOnlineTrainService oexOnlineTrainService;

    @PostMapping("/add")
    public Result add(@RequestBody OnlineTrainHotReq param){
        return oexOnlineTrainService.addOnlineTrainHot(param);
    }

    @GetMapping("/delete/{id}")
    public Result delete(@PathVariable("id") Long id){
        return oexOnlineTrainService.deleteOnlineTrainHot(id);
    }

    /**
     * Takes no request input; what the list holds and how it is ordered is left to the service.
     */
    @GetMapping("/list")
    public Result list(){
        return oexOnlineTrainService.listOnlineTrainHot();
    }

    /**
     * Reorders hot entries with the same ChangeOrderReq body the course reorder endpoint takes,
     * but through a separate service method.
     */
    @PostMapping("/changeOrder")
    public Result changeOrder(@RequestBody ChangeOrderReq param){
        return oexOnlineTrainService.changeOnlineTrainHotSort(param);
    }
}
