{"views":[
{"name":"panel1","type":"Panel","parent":"","left":0,"top":0,"width":320,"height":66,"color":"#FF6B4A1A"},
{"name":"lbl1","type":"Label","parent":"panel1","left":16,"top":0,"width":288,"height":33,"text":"","textColor":"#FFF0D9A4","textSize":17,"typeface":"sans-serif-condensed","gravity":"CENTER","color":"#FF4E3005"},
{"name":"lbl2","type":"Label","parent":"panel1","left":16,"top":33,"width":262,"height":33,"text":"","textColor":"#FFFFFFFF","textSize":17,"gravity":"CENTER_VERTICAL|RIGHT"},
{"name":"p_icon","type":"ImageView","parent":"panel1","left":281,"top":37,"width":23,"height":23,"image":"print-2.png"}
]}
